package com.lanteto.rachfa_ihtirafia.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Installs the question database shipped in assets under the app's database path. */
public class DataBaseHelper {

	private static final String DB_NAME = "quiz.db";
	private final Context context;

	public DataBaseHelper(Context context) {
		this.context = context;
	}

	/** Copies the asset database once; an existing copy is left alone. */
	public void createDataBase() throws IOException {
		File db = context.getDatabasePath(DB_NAME);
		if (db.exists()) return;
		db.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DB_NAME);
				OutputStream out = new FileOutputStream(db)) {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) out.write(buffer, 0, length);
		}
	}
}
