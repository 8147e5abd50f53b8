/*
 * Fills the category list, where each row shows a category name in a custom asset font beside its
 * icon, both taken by position from CategoriesFacts. The constructor prepares the font, the image
 * loader and the display options once, and getView reuses them for every row.
 */
package com.jaldatra.facts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CategoryListAdapter extends BaseAdapter {
	private Context mContext;
	// get data for list from CategoriesFacts.java
	String[] categoryArray;
	int[] categoryIcons;
	Typeface type;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public CategoryListAdapter(Context c) {
		mContext = c;
		categoryArray = CategoriesFacts.categoryArray;
		categoryIcons = CategoriesFacts.categoryIcons;
		// Loaded once here so every row shares one Typeface instead of reading the font asset for
		// each row.
		type = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/font2.ttf");

		imageLoader  = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        
        // Rows show the category placeholder icon while loading, for an empty URI and on failure;
        // RGB_565 stores two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic__category_24) 
        .showImageForEmptyUri(R.drawable.ic__category_24) 
        .showImageOnFail(R.drawable.ic__category_24) 
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
       
	}

	public int getCount() {

		// The row count follows the name array, so the icon array must be at least as long.
		if (categoryArray != null)
			return categoryArray.length;
		else
			return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {

		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.each_category,
				parent, false);

		TextView txtName = view
				.findViewById(R.id.textViewEachCategoryName);
		txtName.setTypeface(type);
		
		ImageView imageViewIcon = view
				.findViewById(R.id.imageViewEachCategoryIcon);

		txtName.setText(categoryArray[position]);
		imageViewIcon.setImageResource(categoryIcons[position]);
		
		imageLoader.displayImage("drawable://"+categoryIcons[position], imageViewIcon, options);

		return view;
	}

}
