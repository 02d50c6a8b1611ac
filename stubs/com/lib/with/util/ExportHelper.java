// Stand-in for the missing com.lib library: writes DAO tables to a JSON file and builds a share intent with the data.
package com.lib.with.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lib.fram.database.BaseDao;
import com.lib.fram.database.BaseEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class ExportHelper {
    private ExportHelper() {}

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final ArrayList<BaseDao> daos = new ArrayList<>();

        private Builder(Context context) {
            this.context = context;
        }

        public Builder add(BaseDao dao) {
            daos.add(dao);
            return this;
        }

        /**
         * Writes every row of the added DAOs, keyed by DAO class, to export.json in the app's
         * external files folder (a toast shows errorMessage if that fails) and returns a chooser
         * that shares the same JSON as text.
         */
        public Intent build(String title, String errorMessage) {
            JsonWriter writer = JsonWriter.create();
            for (BaseDao dao : daos) {
                ArrayList<ContentValues> rows = new ArrayList<>();
                for (Object row : dao.selectAll()) rows.add(((BaseEntity) row).toContentValues());
                writer.putValues(dao.getClass().getSimpleName(), rows);
            }
            String json = writer.build();
            try (FileOutputStream out = new FileOutputStream(new File(context.getExternalFilesDir(null), "export.json"))) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, json);
            return Intent.createChooser(send, title);
        }
    }
}
