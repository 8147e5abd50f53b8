/*
 * Feeds a ListView with one row per fact string, each row offering copy, share and a favorite
 * toggle, and optionally colouring a search term. Favorites live in the "FAVORITEMESSAGES"
 * preferences under FAVORITE_MESSAGES as a single string, with each fact followed by the "*@#&"
 * separator. The detail screens read and write that same string. getView inflates a row, checks
 * the string to choose the icon, and wires click handlers that rewrite the string and commit it at
 * once.
 */
package com.jaldatra.facts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class SearchFactsListAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<String> arrayFacts;
    String textToHighlight;
    SharedPreferences localSharedPreferences;
    SharedPreferences.Editor localEditor;

    /**
     * One editor is taken here and reused by every row's favorite handler. textToHighlight must
     * not be null, because getView calls equals on it.
     */
    public SearchFactsListAdapter(Context context, ArrayList<String> facts, String textToHighlightRecieved) {
        mContext = context;
        arrayFacts = facts;
        localSharedPreferences = context.getSharedPreferences("FAVORITEMESSAGES", Context.MODE_PRIVATE);
        localEditor = localSharedPreferences.edit();
        textToHighlight = textToHighlightRecieved;
    }

    @Override
    public int getCount() {
        return arrayFacts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row and ignores convertView, so no listener or icon state
        // carries over from another position.
        View view = mInflater.inflate(R.layout.each_search_fact, parent, false);
        final TextView textViewFact = view.findViewById(R.id.textViewEachSearchFact);
        ImageView imageViewCopy = view.findViewById(R.id.imageViewEachFactCopyNewFactSearch);
        ImageView imageViewShare = view.findViewById(R.id.imageViewEachFactShareNewFactSearch);
        final ImageView imageViewNewFactFavorite = view.findViewById(R.id.imageViewEachFactAddToFavoriteNewFactSearch);
        final String fact = arrayFacts.get(position);
        String favoriteMessagesSaved = localSharedPreferences.getString("FAVORITE_MESSAGES", "");
        // Prefixing the stored string with the separator makes the first entry look like the
        // others, and the trailing separator in the probe blocks partial matches. Example: stored
        // "AB*@#&" becomes "*@#&AB*@#&", which contains "*@#&AB*@#&" but not "*@#&A*@#&".
        if (("*@#&" + favoriteMessagesSaved).contains("*@#&" + fact + "*@#&")) {
            // Only the favorite case sets an image; otherwise the icon defined in the layout
            // stays.
            imageViewNewFactFavorite.setImageResource(R.drawable.favorite_yes);
        }
        imageViewCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipShare = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Message", fact);
                clipShare.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copied", Toast.LENGTH_LONG).show();
            }
        });
        imageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, fact);
                sendIntent.setType("text/plain");
                mContext.startActivity(Intent.createChooser(sendIntent, "Share this"));
            }
        });
        imageViewNewFactFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored string again at click time, because other rows or screens may
                // have changed it after this row was drawn.
                String favoriteMessagesSaved = localSharedPreferences.getString("FAVORITE_MESSAGES", "");
                if (("*@#&" + favoriteMessagesSaved).contains("*@#&" + fact + "*@#&")) {
                    // Example, removing B from "A*@#&B*@#&": the prefixed "*@#&A*@#&B*@#&" becomes
                    // "*@#&A*@#&", and substring(4) drops the four-character leading separator,
                    // leaving "A*@#&".
                    String tempFavoriteMessages = ("*@#&" + favoriteMessagesSaved).replace("*@#&" + fact + "*@#&", "*@#&").substring(4);
                    localEditor.putString("FAVORITE_MESSAGES", tempFavoriteMessages);
                    localEditor.commit();
                    Toast.makeText(mContext, "Removed from Favorite", Toast.LENGTH_SHORT).show();
                    imageViewNewFactFavorite.setImageResource(R.drawable.favorite_no);
                } else {
                    // New favorites go to the front of the string. Only FAVORITE_MESSAGES is
                    // written here, not the count key that the detail screens keep.
                    String tempFavoriteMessages = fact + "*@#&" + favoriteMessagesSaved;
                    imageViewNewFactFavorite.setImageResource(R.drawable.favorite_yes);
                    localEditor.putString("FAVORITE_MESSAGES", tempFavoriteMessages);
                    localEditor.commit();
                    Toast.makeText(mContext, "Added to Favorite", Toast.LENGTH_LONG).show();
                }
            }
        });
        if (textToHighlight.equals("")) {
            textViewFact.setText(fact);
        } else {
            // Wraps every exact, case-sensitive occurrence of the query in a red font tag. The
            // whole fact is then rendered as HTML, so its own &, < and > are escaped first.
            String escapedFact = fact.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            // The query is escaped the same way so it can match its escaped form inside the fact.
            // Example: the query "a<b" becomes "a&lt;b", as it does inside the fact.
            String escapedText = textToHighlight.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            textViewFact.setText(Html.fromHtml(escapedFact.replace(escapedText, "<font color='RED'>" + escapedText + "</font>")));
        }
        return view;
    }
}
