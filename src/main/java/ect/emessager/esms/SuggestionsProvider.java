/*
 * Content provider that answers search-suggestion queries by forwarding the term to the mms-sms
 * searchSuggest URI and wrapping the returned cursor in a SuggestionsCursor; insert, update and
 * delete change nothing.
 */
package ect.emessager.esms;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Forwards search suggestion queries to the mms-sms provider and wraps the
 * resulting cursor.
 */
public class SuggestionsProvider extends ContentProvider
{

    public boolean onCreate()
    {
        return true;
    }

    public Cursor query(Uri uri,
                        String[] projection, 
                        String selection, 
                        String[] selectionArgs, 
                        String sortOrder)
    {
    	// Only selectionArgs[0] is used, so the array must be non-null with at least one element.
    	// It is URI-encoded into the pattern parameter, and uri, projection, selection and
    	// sortOrder are ignored.
    	Uri searchUri = Uri.parse(String.format("content://mms-sms/searchSuggest?pattern=%s", Uri.encode(selectionArgs[0]) ));
        Cursor result =  getContext().getContentResolver().query(searchUri, null, null, null, null);
        // A null cursor from the resolver is returned as is rather than wrapped.
        return (result != null) ? new SuggestionsCursor(result, selectionArgs[0]) : result;
    }

    public String getType(Uri uri)
    {
    	return null;
    }

    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }
	
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
    	return 0;
    }
    
    public int update(Uri uri,
                        ContentValues values, 
                        String selection, 
                        String[] selectionArgs)
    {
        return 0;
    }
}
