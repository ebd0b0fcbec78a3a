/*
 * Click handler for the FindText search button. It requires a query of at least three characters
 * that occurs in the page source. With premium access, it then swaps the search bar for the arrow
 * bar and records the query for arrow navigation.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchClickListener implements View.OnClickListener {
	public final FindText activity;

	public SearchClickListener(FindText activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		// length > 2 means three or more characters, so "ab" is rejected with a toast.
		if (activity.searchField.getText().toString().length() > 2) {
			// Pattern.quote makes the query literal, so "a.b" matches only those three characters,
			// in any letter case.
			Pattern pattern1 = Pattern.compile(Pattern.quote(activity.searchField.getText().toString()), Pattern.CASE_INSENSITIVE);
			Matcher matcher1 = pattern1.matcher(activity.pageSourceField.getText().toString());
			if (matcher1.find()) {
				String input = activity.searchField.getText().toString();

				if (activity.checkPremiumAccess()) {
					activity.searchTool.setVisibility(View.GONE);
					activity.arrowTools.setVisibility(View.VISIBLE);
					activity.searchTerm = input;
					activity.findMatches(activity.pageSourceField, input.toString(), true);
					activity.lastQuery = activity.searchTerm.toString();
					// highlightPending makes the next arrow press reset matchIndex and start a
					// FindTextSearchThread.
					activity.highlightPending = true;
				}
			} else {
				Toast.makeText(activity, "Didn't find : " + activity.searchField.getText().toString(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "Search Text Should Be More Than 2 Alphabets", Toast.LENGTH_SHORT).show();
		}
	}
}
