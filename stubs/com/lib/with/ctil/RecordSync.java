// Stand-in for the missing com.lib library: fetches a word's dictionary record from the Firebase stand-in store.
package com.lib.with.ctil;

import android.content.ContentValues;
import android.content.Context;

import com.lib.fram.database.BaseEntity;
import com.lib.google.fire.QueryBuilder;

import java.util.ArrayList;

/**
 * Reads the record at "words/&lt;key&gt;" of the store. The callback gets (true, 2, entry) when it exists, (true, 0,
 * null) when it does not, and (false, -1, null) when the read fails; status 1 (retry) is not produced here.
 */
public class RecordSync {
	static final String PATH = "words";
	private final Context context;
	private final String key;

	public static RecordSync of(Context context, String key) {
		return new RecordSync(context, key);
	}

	private RecordSync(Context context, String key) {
		this.context = context;
		this.key = key;
	}

	public void fetch(final Ops.Callback callback) {
		QueryBuilder.with(context, new BaseEntity(true), PATH).child(key).read(new QueryBuilder.QueryResult.QueryListener() {
			@Override
			public void onSuccess(ContentValues single, ArrayList<ContentValues> list) {
				if (single == null) callback.onFetched(true, 0, null);
				else callback.onFetched(true, 2, new Entry(key, single));
			}

			@Override
			public void onFailure(int code, String message) {
				callback.onFetched(false, -1, null);
			}
		});
	}

	public static class Ops {
		private Ops() {}

		public interface Callback {
			void onFetched(boolean success, int status, Entry entry);
		}
	}

	public static class Entry {
		private final String word;
		private final ContentValues values;

		Entry(String key, ContentValues values) {
			this.values = values;
			String w = values.getAsString("word");
			this.word = w == null ? key : w;
		}

		public String getWord() {
			return word;
		}

		public String getMean1() {
			return values.getAsString("mean1");
		}

		public String getMean2() {
			return values.getAsString("mean2");
		}

		public String getMean3() {
			return values.getAsString("mean3");
		}

		public int getTotal() {
			Integer v = values.getAsInteger("total");
			return v == null ? 0 : v;
		}

		public int getUserBadFlag() {
			Integer v = values.getAsInteger("userBadFlag");
			return v == null ? 0 : v;
		}
	}
}
