/*
 * Pairs a drawn Path with the Paint used to render it.
 */
package com.rentarel.photoart;

import android.graphics.Paint;
import android.graphics.Path;

public class new_path {

	 public Path path;
	 public Paint p;

	 
	 public  new_path(Path path, Paint p) {
			this.path = path;
			this.p = p;
		}
}
