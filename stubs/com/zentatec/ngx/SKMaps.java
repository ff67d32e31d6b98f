/* SKELETON */
package com.zentatec.ngx;

public class SKMaps {
}
