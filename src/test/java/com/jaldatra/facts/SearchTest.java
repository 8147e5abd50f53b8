/*
 * Checks the search screen opened from the home toolbar. It starts with every fact, narrows as the
 * query changes regardless of case, and marks the matched word in each row. An empty search warns
 * without changing the list, and each row has copy, share and favorite buttons.
 */
package com.jaldatra.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchListsEveryFactAndNarrowsThemToTheQueryIgnoringCaseWithItHighlighted() {
        SearchActivity search = openSearch();
        ListView list = search.findViewById(R.id.listViewStatusSearch);
        SearchView query = search.findViewById(R.id.searchViewMain);
        List<String> all = MainActivity.databaseAdapter.getAllEntries();
        // Before any query, the list holds every fact in the database.
        assertEquals(all.size(), list.getAdapter().getCount());

        // Submitting in uppercase must give the same rows, in the same order, as a lowercase
        // contains over all facts.
        query.setQuery("BINARY", true);
        List<String> found = all.stream().filter(fact -> fact.toLowerCase().contains("binary"))
                .collect(Collectors.toList());
        assertEquals(found.size(), list.getAdapter().getCount());
        assertEquals(found.get(0), rowText(list, 0).toString());

        // Setting the text without submitting and then tapping the screen's Search button is the
        // other path that filters.
        query.setQuery("binary", false);
        TestApp.tap(search, "Search");
        Spanned row = (Spanned) rowText(list, 0);
        // The row must carry exactly one colored span, starting at the first lowercase "binary" in
        // its text.
        ForegroundColorSpan[] marks = row.getSpans(0, row.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(row.toString().indexOf("binary"), row.getSpanStart(marks[0]));

        // Clearing the query restores the full list without a submit.
        query.setQuery("", false);
        assertEquals(all.size(), list.getAdapter().getCount());
    }

    @Test
    public void searchWithAnEmptyQueryShowsTheHintAndLeavesTheList() {
        SearchActivity search = openSearch();
        ListView list = search.findViewById(R.id.listViewStatusSearch);
        SearchFactsListAdapter shown = (SearchFactsListAdapter) list.getAdapter();

        TestApp.tap(search, "Search");
        // The hint appears only after the posted work runs.
        TestApp.idle();
        assertNotNull(TestApp.withText(search.getWindow().getDecorView(),
                "Please enter some text and then click on Search button."));
        // The adapter object itself must be kept, not just its row count.
        assertSame(shown, list.getAdapter());
    }

    @Test
    public void rowButtonsCopyShareAndFavoriteTheirFact() {
        SearchActivity search = openSearch();
        ListView list = search.findViewById(R.id.listViewStatusSearch);
        // Row 3 is an arbitrary row; its buttons must act on that row's own fact.
        View row = list.getAdapter().getView(3, null, list);
        String fact = ((TextView) row.findViewById(R.id.textViewEachSearchFact)).getText().toString();

        TestApp.assertRowButtons(search, row, fact, R.id.imageViewEachFactCopyNewFactSearch,
                R.id.imageViewEachFactShareNewFactSearch, R.id.imageViewEachFactAddToFavoriteNewFactSearch);
    }

    /** Opens search from the home screen's toolbar. */
    private static SearchActivity openSearch() {
        MainActivity home = TestApp.home();
        shadowOf(home).clickMenuItem(R.id.search);
        return (SearchActivity) StartApp.startNext(home).get();
    }

    private static CharSequence rowText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.textViewEachSearchFact)).getText();
    }
}
