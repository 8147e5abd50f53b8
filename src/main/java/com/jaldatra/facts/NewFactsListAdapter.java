/*
 * Supplies the rows of the new-facts list. Each row shows one fact from the constructor's array in
 * the activity's static font, with copy, share and favorite buttons. Favorites are kept in the
 * "FAVORITE_MESSAGES" string of the "FAVORITEMESSAGES" preferences, the same store
 * RandomFactsActicity uses. Each fact there is followed by the separator "*@#&", newest first.
 * getView reads that string to choose the favorite icon, and the favorite button rewrites it.
 */
package com.jaldatra.facts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class NewFactsListAdapter extends BaseAdapter {

    private Context mContext;
    String[] arrayNewFatcs;
    SharedPreferences.Editor localEditor;
    SharedPreferences  localSharedPreferences;

    /**
     * Keeps the array reference as given; getCount and getView read it by position.
     */
    public NewFactsListAdapter(final Context context,String [] newFactsList) {

        mContext = context;
        arrayNewFatcs=newFactsList;

        localSharedPreferences=context.getSharedPreferences("FAVORITEMESSAGES",Context.MODE_PRIVATE);
        localEditor=localSharedPreferences.edit();

    }

    @Override
    public int getCount() {
        return arrayNewFatcs.length;
    }
    @Override
    public Object getItem(int position) {
        // Rows are built from the array by position, so every position gets null here and 0 as its
        // id.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }


    // here setting all id of view , from each_new_fact.xml
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is ignored, so each call inflates and returns a fresh row.
        final View rowView = inflater.inflate(R.layout.each_new_fact, parent, false);

        final TextView textViewEachNewFact = rowView.findViewById(R.id.textViewEachNewFact);
        textViewEachNewFact.setTypeface(NewFactsActivity.type);

        final ImageView imageViewEachFactCopy=rowView.findViewById(R.id.imageViewEachFactCopyNewFact);
        final ImageView imageViewEachFactShare=rowView.findViewById(R.id.imageViewEachFactShareNewFact);
        final ImageView imageViewEachFactAddToFavorite=rowView.findViewById(R.id.imageViewEachFactAddToFavoriteNewFact);

        final String fact=arrayNewFatcs[position];


        // Prefixing the separator makes every stored entry look like "*@#&fact*@#&", so only a
        // whole entry matches. Example: stored "B*@#&A*@#&" and fact "A": the search for
        // "*@#&A*@#&" in "*@#&B*@#&A*@#&" succeeds. If there is no match, the icon is left as
        // inflated.
        if(("*@#&" + localSharedPreferences.getString("FAVORITE_MESSAGES","")).contains("*@#&" + fact + "*@#&"))
        {
            imageViewEachFactAddToFavorite.setImageResource(R.drawable.favorite_yes);
        }

        // android.content.ClipboardManager
        imageViewEachFactCopy.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                android.content.ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData androidClip=ClipData.newPlainText("Message",fact);
                clipboard.setPrimaryClip(androidClip);
                Toast toast = Toast.makeText(mContext, "Copied", Toast.LENGTH_LONG);
                toast.show();
            }
        });


        //Share
        imageViewEachFactShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                final Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, fact);

                shareIntent.setType("text/plain");
                mContext.startActivity(Intent.createChooser(shareIntent, "Share this"));
            }
        });

        //Favorite on Click

        imageViewEachFactAddToFavorite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // The string is read at click time, not when the row was built, so changes made on
                // other screens are seen.
                String favorite_messages = localSharedPreferences.getString("FAVORITE_MESSAGES","");




                if(("*@#&" + favorite_messages).contains("*@#&" + fact + "*@#&"))
                {
                    // Example: stored "B*@#&A*@#&", removing "A". Prefixing gives
                    // "*@#&B*@#&A*@#&", the replace gives "*@#&B*@#&", and substring(4) drops the
                    // four-character prefix, leaving "B*@#&". The replace removes every whole
                    // occurrence of the fact.
                    String newUpdated=("*@#&" + favorite_messages).replace("*@#&" + fact + "*@#&", "*@#&").substring(4);
                    localEditor.putString("FAVORITE_MESSAGES",newUpdated);
                    localEditor.commit();

                    Toast.makeText(mContext,"Removed from Favorite",Toast.LENGTH_SHORT).show();

                    imageViewEachFactAddToFavorite.setImageResource(R.drawable.favorite_no);

                }
                else
                {

                    // The new fact goes in front with its trailing separator: adding "C" to
                    // "B*@#&" gives "C*@#&B*@#&".
                    String with_Favorite_Added=fact+"*@#&"+favorite_messages;
                    imageViewEachFactAddToFavorite.setImageResource(R.drawable.favorite_yes);

                    localEditor.putString("FAVORITE_MESSAGES",with_Favorite_Added);
                    localEditor.commit();
                    Toast.makeText(mContext,"Added to Favorite",Toast.LENGTH_LONG).show();
                }


            }
        });

        textViewEachNewFact.setText(fact);

        return rowView;
    }
}
