// Stand-in for the missing com.lib library: checks whether a word's record is present in the Firebase stand-in store.
package com.lib.with.ctil;

import android.content.ContentValues;
import android.content.Context;

import com.lib.fram.database.BaseEntity;
import com.lib.google.fire.QueryBuilder;

import java.util.ArrayList;

/** Looks at the same "words/&lt;key&gt;" record as RecordSync; reports (hasError, hasLocal). */
public class LocalChecker {
	private final Context context;
	private final String key;

	public static LocalChecker of(Context context, String key) {
		return new LocalChecker(context, key);
	}

	private LocalChecker(Context context, String key) {
		this.context = context;
		this.key = key;
	}

	public void check(final Query.Listener listener) {
		QueryBuilder.with(context, new BaseEntity(true), RecordSync.PATH).child(key).read(new QueryBuilder.QueryResult.QueryListener() {
			@Override
			public void onSuccess(ContentValues single, ArrayList<ContentValues> list) {
				listener.onCheck(false, single != null);
			}

			@Override
			public void onFailure(int code, String message) {
				listener.onCheck(true, false);
			}
		});
	}

	public static class Query {
		private Query() {}

		public interface Listener {
			void onCheck(boolean hasError, boolean hasLocal);
		}
	}
}
