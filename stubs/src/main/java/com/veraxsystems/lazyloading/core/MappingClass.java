/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.lazyloading.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MappingClass {
	String clazz();
}
