package cn.obvotor.module.collect.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import cn.obvotor.module.collect.db.table.DeviceInfoTable;
import cn.obvotor.module.collect.db.table.MountedSdkAppInfoTable;
import cn.obvotor.module.collect.db.table.ThirdAppInfoTable;

import java.util.ArrayList;

/**
 * Serves three tables over one database. A single-row URI ends in a numeric id, and that id is
 * combined with any caller selection.
 */
public final class DataCollectionProvider extends ContentProvider {

	private static final String TAG = DataCollectionProvider.class
			.getSimpleName();

	private static final Uri INTEGRITY_CHECK_URI = Uri
			.parse("content://com.altetix.sdk.collection.provider.DataCollectionProvider/integrityCheck");

	/**
	 * The enumeration of types of URI which are recognized by
	 * {@code ContentProvider}s that use {@link DatabaseHelper}.
	 */
	private static enum UriType {

		DEVICE_INFO("deviceInfo", "deviceInfo",
				"vnd.android.cursor.dir/datacollection-deviceinfo"), DEVICE_INFO_ID(
				"deviceInfo/#", "deviceInfo",
				"vnd.android.cursor.item/datacollection-deviceinfo"), THIRD_APP_INFO(
				"thirdAppInfo", "thirdAppInfo",
				"vnd.android.cursor.dir/datacollection-thirdappinfo"), THIRD_APP_INFO_ID(
				"thirdAppInfo/#", "thirdAppInfo",
				"vnd.android.cursor.item/datacollection-thirdappinfo"), MOUNTED_SDK_APP_INFO(
				"mountedSdkAppInfo", "mountedSdkAppInfo",
				"vnd.android.cursor.dir/datacollection-mountedsdkappinfo"), MOUNTED_SDK_APP_INFO_ID(
				"mountedSdkAppInfo/#", "mountedSdkAppInfo",
				"vnd.android.cursor.item/datacollection-mountedsdkappinfo");

		private String tableName;
		private String contentType;

		/**
		 * The matcher code is the constant's ordinal, and getUriType turns it back into the
		 * constant, so the two must stay in the same order.
		 */
		private UriType(final String path, final String tableName,
				final String contentType) {
			this.tableName = tableName;
			this.contentType = contentType;
			// This runs while the enum is being initialised. URI_MATCHER must already exist at
			// that point, so the enum must not be touched before the outer class's static block.
			URI_MATCHER.addURI(
					"com.altetix.sdk.collection.provider.DataCollectionProvider",
					path, ordinal());
		}

		String getTableName() {
			return tableName;
		}

		String getContentType() {
			return contentType;
		}
	}

	/**
	 * Open helper for SQLite database management.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(final Context context, final String name) {
			// Raising this version number makes onUpgrade run for each table on databases that
			// already exist.
			super(context, name, null, 2);
		}

		@Override
		public void onCreate(final SQLiteDatabase db) {
			Log.d(TAG, "Creating DataCollectionProvider database");
			DeviceInfoTable.createTable(db);
			ThirdAppInfoTable.createTable(db);
			MountedSdkAppInfoTable.createTable(db);
		}

		@Override
		public void onOpen(final SQLiteDatabase db) {
		}
	
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			DeviceInfoTable.upgradeTable(db, oldVersion, newVersion);
			ThirdAppInfoTable.upgradeTable(db, oldVersion, newVersion);
			MountedSdkAppInfoTable.upgradeTable(db, oldVersion, newVersion);
		}
	}

	private final static UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		// Instantiating the enum registers every URI with the matcher.
		UriType.values();
	}

	private SQLiteDatabase database;

	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		final SQLiteDatabase db = getDatabase(getContext());
		db.beginTransaction();
		try {
			ContentProviderResult[] results = new ContentProviderResult[operations
					.size()];
			int index = 0;
			for (final ContentProviderOperation operation : operations) {
				// Passing results lets a later operation use the ids produced by earlier ones.
				results[index] = operation.apply(this, results, index);
				// If another thread is waiting, this commits the work so far and starts a new
				// transaction. Operations before a yield stay written even if a later one throws.
				db.yieldIfContendedSafely();
				index++;
			}

			db.setTransactionSuccessful();

			return results;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public int bulkInsert(final Uri uri, final ContentValues[] values) {
		final UriType uriType = getUriType(uri);
		int count = -1;
		final Context context = getContext();
		final SQLiteDatabase db = getDatabase(context);
		db.beginTransaction();
		try {
			// Only collection URIs are accepted here. An empty array commits nothing, returns 0
			// and still notifies.
			switch (uriType) {
			case DEVICE_INFO: {
				final SQLiteStatement statement = db
						.compileStatement(DeviceInfoTable.getInsertSql());
				for (final ContentValues value : values) {
					DeviceInfoTable.bindValues(statement, value);
					statement.execute();
					// Clearing the bindings stops a value from one row carrying into the next row
					// when that row leaves the column out.
					statement.clearBindings();
				}
				statement.close();
				db.setTransactionSuccessful();
				count = values.length;
				break;
			}
			case THIRD_APP_INFO: {
				final SQLiteStatement statement = db
						.compileStatement(ThirdAppInfoTable.getInsertSql());
				for (final ContentValues value : values) {
					ThirdAppInfoTable.bindValues(statement, value);
					statement.execute();
					statement.clearBindings();
				}
				statement.close();
				db.setTransactionSuccessful();
				count = values.length;
				break;
			}
			case MOUNTED_SDK_APP_INFO: {
				final SQLiteStatement statement = db
						.compileStatement(MountedSdkAppInfoTable.getInsertSql());
				for (final ContentValues value : values) {
					MountedSdkAppInfoTable.bindValues(statement, value);
					statement.execute();
					statement.clearBindings();
				}
				statement.close();
				db.setTransactionSuccessful();
				count = values.length;
				break;
			}
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
		} finally {
			db.endTransaction();
		}

		// This is reached only when every row was inserted, because any exception leaves the
		// method before this point.
		context.getContentResolver().notifyChange(uri, null);

		return count;
	}

	@Override
	public int delete(final Uri uri, final String selection,
			final String[] selectionArguments) {
		final UriType uriType = getUriType(uri);
		int count = -1;
		final SQLiteDatabase db = getDatabase(getContext());
		switch (uriType) {
		case DEVICE_INFO_ID:
		case THIRD_APP_INFO_ID:
		case MOUNTED_SDK_APP_INFO_ID: {
			// For "deviceInfo/5" the segments are ["deviceInfo", "5"], so the id is the second
			// one.
			final String id = uri.getPathSegments().get(1);
			count = db.delete(uriType.getTableName(),
					appendIdSelection(selection),
					prependIdArg(id, selectionArguments));
			break;
		}
		case DEVICE_INFO:
		case THIRD_APP_INFO:
		case MOUNTED_SDK_APP_INFO: {
			count = db.delete(uriType.getTableName(), selection,
					selectionArguments);
			break;
		}
		}

		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	@Override
	public String getType(final Uri uri) {
		return getUriType(uri).getContentType();
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues initialValues) {
		final UriType uriType = getUriType(uri);
		final SQLiteDatabase db = getDatabase(getContext());
		final long id;
		switch (uriType) {
		case DEVICE_INFO:
		case THIRD_APP_INFO:
		case MOUNTED_SDK_APP_INFO:
			// When initialValues is empty, SQLite still needs one named column, so the row is
			// inserted with "foo" set to null.
			id = db.insert(uriType.getTableName(), "foo", initialValues);
			// A failed insert returns null, but observers are still notified on the collection
			// URI.
			final Uri rowUri = id == -1 ? null : ContentUris.withAppendedId(
					uri, id);
			getContext().getContentResolver().notifyChange(uri, null);
			return rowUri;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public boolean onCreate() {
		// The database is not opened until it is first used.
		return true;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection,
			final String selection, final String[] selectionArguments,
			final String sortOrder) {
		Cursor cursor = null;
		final UriType uriType = getUriType(uri);
		final SQLiteDatabase db = getDatabase(getContext());
		switch (uriType) {
		case DEVICE_INFO_ID:
		case THIRD_APP_INFO_ID:
		case MOUNTED_SDK_APP_INFO_ID: {
			final String id = uri.getPathSegments().get(1);
			cursor = db.query(uriType.getTableName(), projection,
					appendIdSelection(selection),
					prependIdArg(id, selectionArguments), null, null, sortOrder);
			break;
		}
		case DEVICE_INFO:
		case THIRD_APP_INFO:
		case MOUNTED_SDK_APP_INFO: {
			cursor = db.query(uriType.getTableName(), projection, selection,
					selectionArguments, null, null, sortOrder);
			break;
		}
		}

		// Cursors from a temporary provider are not registered for change notification.
		if (cursor != null && !isTemporary()) {
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public int update(final Uri uri, final ContentValues values,
			final String selection, final String[] selectionArguments) {
		final UriType uriType = getUriType(uri);
		int count = -1;
		final SQLiteDatabase db = getDatabase(getContext());
		switch (uriType) {
		case DEVICE_INFO_ID:
		case THIRD_APP_INFO_ID:
		case MOUNTED_SDK_APP_INFO_ID: {
			final String id = uri.getPathSegments().get(1);
			count = db.update(uriType.getTableName(), values,
					appendIdSelection(selection),
					prependIdArg(id, selectionArguments));
			break;
		}
		case DEVICE_INFO:
		case THIRD_APP_INFO:
		case MOUNTED_SDK_APP_INFO: {
			count = db.update(uriType.getTableName(), values, selection,
					selectionArguments);
			break;
		}
		}

		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	/**
	 * For selection "name = ?" this gives "_id = ? AND (name = ?)". The parentheses stop an OR in
	 * the caller's text from escaping the id test.
	 */
	private String appendIdSelection(final String selection) {
		StringBuilder selectionBuilder = new StringBuilder(256);
		selectionBuilder.append(BaseColumns._ID);
		selectionBuilder.append(" = ?");
		if (selection != null) {
			selectionBuilder.append(" AND (");
			selectionBuilder.append(selection);
			selectionBuilder.append(')');
		}
		return selectionBuilder.toString();
	}

	/**
	 * The id goes first because "_id = ?" is the first placeholder. For id "5" and args ["x"] the
	 * result is ["5", "x"].
	 */
	private String[] prependIdArg(final String id, final String[] arguments) {
		String[] newArguments;
		if (arguments == null) {
			newArguments = new String[] { id };
		} else {
			final int length = arguments.length;
			newArguments = new String[length + 1];
			newArguments[0] = id;
			System.arraycopy(arguments, 0, newArguments, 1, length);
		}
		return newArguments;
	}

	/**
	 * Synchronized so concurrent callers share one connection. A closed database is replaced with
	 * a newly opened one.
	 */
	synchronized public SQLiteDatabase getDatabase(final Context context) {
		if (database == null || !database.isOpen()) {
			DatabaseHelper helper = new DatabaseHelper(context,
					"DataCollectionProvider.db");
			database = helper.getWritableDatabase();
			if (database != null) {
				database.setLockingEnabled(true);
			}
		}
		return database;
	}

	private static UriType getUriType(final Uri uri) {
		final int code = URI_MATCHER.match(uri);
		// UriMatcher.NO_MATCH is -1, so every unregistered path fails here before any switch sees
		// it.
		if (code < 0) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return UriType.class.getEnumConstants()[code];
	}

}
