/*
 * Static helpers for text assets and dialogs. readFile and readItemFromFile both go through
 * readLines, which decodes UTF-8, splits the text at line ends and always closes the stream.
 * showAlert returns an unfinished builder, and the caller adds the buttons.
 */
package zsz.com.commonlib;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import zsz.com.commonlib.model.BaseItem;

public class MsgBox {
	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String readFile(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String line : readLines(in)) {
			// Every line, the last one included, gets a '\n', so line ends come out uniform: the
			// input a\r\nb yields a\nb\n, and an empty stream yields an empty string.
			sb.append(line).append('\n');
		}
		return sb.toString();
	}

	/**
	 * One item a line of the asset, its content the line. An asset that can't be read gives an
	 * empty list.
	 */
	public static List<BaseItem> readItemFromFile(Context context, String assetPath) {
		List<BaseItem> list = new ArrayList<BaseItem>();
		try {
			// readLines closes the asset stream even when a read fails, and a failure to open is
			// caught below like a read error. An empty line still becomes an item with empty
			// content.
			for (String line : readLines(context.getAssets().open(assetPath))) {
				BaseItem item = new BaseItem();
				item.setContent(line);
				list.add(item);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	private static List<String> readLines(InputStream in) throws IOException {
		List<String> lines = new ArrayList<String>();
		// The reader wraps the stream, so closing the reader closes the stream too.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} finally {
			reader.close();
		}
		return lines;
	}

	/**
	 * A dialog with the title and its icon; the message stands beside the second icon. The caller
	 * adds the buttons.
	 */
	public static AlertDialog.Builder showAlert(int titleId, String msg, int iconId, int iconId2, Context context) {
		TextView tvMsg = new TextView(context);
		tvMsg.setText(msg);
		// The second icon is drawn left of the text, 10 px from it; an icon id of 0 leaves that
		// side empty.
		tvMsg.setCompoundDrawablesWithIntrinsicBounds(iconId2, 0, 0, 0);
		tvMsg.setCompoundDrawablePadding(10);
		// Padding is given in pixels, not dp.
		tvMsg.setPadding(20, 20, 20, 20);
		return new AlertDialog.Builder(context).setTitle(titleId).setIcon(iconId).setView(tvMsg);
	}
}
