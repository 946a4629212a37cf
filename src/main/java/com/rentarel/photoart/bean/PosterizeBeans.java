/*
 * A class with no fields or methods.
 */
package com.rentarel.photoart.bean;

public class PosterizeBeans {
}
