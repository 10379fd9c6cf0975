/*
 * Looks up a drawable resource id by name in the context's own package, returning 0 when none
 * matches.
 */
package com.s.plugin.platform;

import android.content.Context;

public class ResourceHelper {
	public static int getDrawableId(Context ctx,String resourcename){	
		return ctx.getResources().getIdentifier(resourcename, "drawable", ctx.getPackageName());
	}
}
