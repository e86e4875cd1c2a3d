/*
 * Reads and writes string values in a private SharedPreferences file named after the app_name
 * string resource.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobile.ncert.R;

public class PreferenceStore {
    SharedPreferences preference;
    Context context;


    public PreferenceStore(Context context) {
        try {
            this.context = context;
            preference = this.context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    public void putString(String key,String value)
    {
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key,value);
        // apply() commits in memory at once and writes to disk asynchronously; getString returns
        // "" for a key never stored.
        editor.apply();
    }

    public String getString(String key)
    {
        return preference.getString(key,"");
    }


}
