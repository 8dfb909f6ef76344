/*
 * Prepares the suggestion database files under the app's files directory and tracks which of them
 * the native SuggestionInterface has loaded. initialize must succeed first. It copies the asset
 * folders into a suggestion folder, stores asset version 6 and sets baseDir; until then, loads and
 * queries return false and frees do nothing. Each loaded database is a bit in loadedMask, indexed
 * by its Options constant, so loadOption and freeOption call native code only when that bit
 * changes state.
 */
package com.navercorp.search.mobile.library.suggestion;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import util.AssetUtils;

final class SuggestionProviderDAO {
	
	/**
	 * Each constant gives its subfolder under baseDir, its file name and a bit index from 0 to 8,
	 * which is also the database index passed to native calls.
	 */
	public enum Options {
		etc("readonly", "etc.db", 0),
		chinese("readonly", "hanja.db", 1),
		userdata("writable", "study.db", 2),
		remove("writable", "remove.db", 3),
		removeword("writable", "remove_word.db", 4),
		korean("readonly", "korean_small.db", 5),
		english("readonly", "english_small.db", 6),
		log("writable", "log.db", 7),
		japanese("readonly", "jsound.db", 8);
		
		private String path;
		private String name;
		private int index;
		
		Options(final String path, final String name, final int index) {
			this.path = path;
			this.name = name;
			this.index = index;
		}
		
		/**
		 * Tests the constant's bit: userdata (index 2) checks 1 << 2 = 4, so a mask of 5 contains
		 * it and a mask of 3 does not.
		 */
		public boolean contain(final int mask) {
			return (mask & (1 << index)) != 0;
		}
		
		public int getIndex() {
			return index;
		}
		
		public String getName() {
			return name;
		}
		
		public String getPath() {
			return path;
		}
		
		/**
		 * Returns a new mask and leaves the argument unchanged, so callers must assign the result
		 * back to loadedMask.
		 */
		public int mask(final int mask) {
			return (mask | (1 << index));
		}
		
		public int unmask(final int mask) {
			return (mask & (~(1 << index)));
		}
		
	}
	
	/**
	 * Bit i is set while the database with index i is loaded by loadOption and not yet freed.
	 */
	private int loadedMask = 0;
	private File baseDir = null;
	
	SuggestionProviderDAO() {}
	
	public boolean loadOption(final Options option) {
		if (baseDir == null) {
			return false;
		}
		
		if (option.contain(loadedMask)) {
			return true;
		}
		
		final String dbPath = new File(baseDir, option.getPath()).getAbsolutePath();
		final String dbName = option.getName();
		
		// A nonzero native result leaves the bit clear, so a later call tries again.
		if (SuggestionInterface.loadDatabase(option.getIndex(), dbPath, dbName) != 0) {
			return false;
		}
		
		loadedMask = option.mask(loadedMask);
		return true;
	}
	
	public boolean isLoaded(final Options option) {
		if (baseDir == null) {
			return false;
		}
		
		return option.contain(loadedMask);
	}
	
	/**
	 * If userdata was not already loaded, it is loaded only for this call and freed afterwards, so
	 * loadedMask ends as it began. Its index is passed as the mode argument.
	 */
	public boolean reduceUserData(final int factor) {
		final Options userdata = Options.userdata;
		final boolean loaded = isLoaded(userdata);
		
		if (!loaded) {
			loadOption(userdata);
		}
		
		final String path = new File(baseDir, userdata.getPath()).getAbsolutePath(); 
		final int code = SuggestionInterface.reduceUserData(path, userdata.getName(), userdata.getIndex(), factor);
		
		if (!loaded) {
			freeOption(userdata);
		}
		// Only native code 0 means success; the negative codes are listed on
		// SuggestionInterface.reduceUserData.
		return code == 0;
	}
	
	public boolean restoreWritable(final Context context) {
		if (context == null) {
			return false;
		}
		
		try {
			final SharedPreferences preference = context.getSharedPreferences("SuggestionProvider", Context.MODE_PRIVATE);
			
			final int version = preference.getInt("assets.version", 0);
			
			// Each bare Throwable jumps to the catch, so every failure becomes false. Version 0
			// means initialize has never finished.
			if (version == 0) {
				throw new Throwable();
			}
			
			final File parent = new File(context.getFilesDir(), "suggestion");
			
			if (!parent.exists()) {
				throw new Throwable();
			}
			
			final File directory = new File(parent, "writable");
			
			AssetUtils.deleteRecursively(directory.getAbsolutePath());
			
			if (!directory.mkdir()) {
				throw new Throwable();
			}
			
			if (!AssetUtils.copyAssets(context, "suggestion/writable", directory.getAbsolutePath())) {
				throw new Throwable();
			}
			
			return true;
		}catch (Throwable exception) {
			return false;
		}
	}
	
	public boolean initialize(final Context context) {
		if (context == null) {
			return false;
		}
		
		try {
			final SharedPreferences preference = context.getSharedPreferences("SuggestionProvider", Context.MODE_PRIVATE);
			
			final int version = preference.getInt("assets.version", 0);
			
			final File parent = new File(context.getFilesDir(), "suggestion");
			
			if (!parent.exists() && !parent.mkdir()) {
				throw new Throwable();
			}
			
			// Writable data is rebuilt only while the stored version is 0, so a later version
			// change keeps user data.
			if (version == 0) {
				final File directory = new File(parent, "writable");
				
				AssetUtils.deleteRecursively(directory.getAbsolutePath());

				if (!directory.mkdir()) {
					throw new Throwable();
				}
				
				// A file is copied from the assets only if an old database could not be moved into its place.
				if (!AssetUtils.copyAssets(context, "suggestion/writable", directory.getAbsolutePath(), new AssetUtils.CopyFilter() {

					@Override
					public boolean shouldCopy(String path) {
						if (path == null || path.length() == 0) {
							return false;
						}

						File renameFile = new File(path);
						// The copied file's name is looked up among the app's databases; a path
						// ending in study.db maps to getDatabasePath("study.db").
						File databaseFile = context.getDatabasePath(renameFile.getName());

						if (databaseFile.exists() && databaseFile.renameTo(renameFile)) {
							return false;
						}

						return true;
					}

				})) {
					throw new Throwable();
				}
			}

			// Read-only data is recopied whenever the stored version is not 6. This literal must
			// match the one stored below, or the copy repeats on every start.
			if (version != 6) {
                File directory = new File(parent, "readonly");

                AssetUtils.deleteRecursively(directory.getAbsolutePath());

                if (!directory.mkdir()) {
                    throw new Throwable();
                }

                if (!AssetUtils.copyAssets(context, "suggestion/readonly", directory.getAbsolutePath())) {
                    throw new Throwable();
                }
			}
			
			// Stored only after every copy succeeds, so a failed run repeats the copies next time;
			// commit writes synchronously.
			preference.edit().putInt("assets.version", 6).commit();
			
			baseDir = parent;
			return true;
		}catch (Throwable exception) {
			// A failure clears baseDir even after an earlier success, and loadedMask keeps its
			// bits.
			baseDir = null;
			return false;
		}
	}
	
	/**
	 * Constants whose bit is clear are skipped inside freeOption.
	 */
	public void freeAll() {
		if (baseDir != null) {
			Options[] options = Options.values();
			
			for (Options option : options) {
				freeOption(option);
			}
		}
	}
	
	public void freeOption(final Options option) {
		if (baseDir == null) {
			return;
		}
		
		if (!option.contain(loadedMask)) {
			return;
		}
		
		SuggestionInterface.freeDatabase(option.getIndex());
		
		// Clearing the bit makes isLoaded report false and lets loadOption load the database
		// again.
		loadedMask = option.unmask(loadedMask);
	}
	
}
