/*
 * Holds the fixed list of fact categories and their icons as two parallel static arrays, which the
 * category list adapter reads by row position.
 */
package com.jaldatra.facts;

public class CategoriesFacts {

	/**
	 * Category names, where each index is a row position in the category list; the length of this
	 * array (43) sets how many rows show.
	 */
	static String[] categoryArray = { "Space", "Technology", "Body",
			"Entertainment", "Food", "Animal", "Medical", "Fish", "Earth",
			"Facebook", "Dolphins", "Giraffe", "Elephant", "Whale", "Monkey",
			"Sharks", "Octopus", "Penguin", "Dinosaur", "Cockroach", "Panda",
			"Bears", "Spider", "Snake", "Cat", "Weird", "Horses", "Dogs",
			"Funny", "Math", "Unbelievable Things", "Science", "Brain",
			"Moon", "Eyes", "Babies", "Tax", "India", "Buddhism", "Apple",
			"Russia", "Google", "China" };

	/**
	 * Drawable resource ids that match categoryArray index for index; both arrays must keep the
	 * same length and order, because the adapter pairs categoryIcons[position] with
	 * categoryArray[position].
	 */
	static int[] categoryIcons = { R.drawable.space, R.drawable.tech,
			R.drawable.body, R.drawable.entertain, R.drawable.food,
			R.drawable.animal, R.drawable.medical, R.drawable.fish,
			R.drawable.earth, R.drawable.facebook, R.drawable.dolphin,
			R.drawable.giraafe, R.drawable.elephnat, R.drawable.whale,
			R.drawable.monkey, R.drawable.shark, R.drawable.octopus,
			R.drawable.penguin, R.drawable.dinasour, R.drawable.cockroach,
			R.drawable.panda, R.drawable.bear, R.drawable.spider,
			R.drawable.snake, R.drawable.cat, R.drawable.weird,
			R.drawable.horse, R.drawable.dog, R.drawable.funny, R.drawable.math,
			R.drawable.unbelievable, R.drawable.science, R.drawable.brain,
			R.drawable.moon, R.drawable.eye, R.drawable.baby, R.drawable.tax,
			R.drawable.india, R.drawable.budhism, R.drawable.apple,
			R.drawable.russia, R.drawable.google, R.drawable.china };

}
