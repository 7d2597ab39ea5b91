/*
 * Runtime-retained type annotation naming the authority that UriHelper and BaseContentProvider
 * read reflectively to build and match content URIs.
 */
package com.lanneto.db.provider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ContentProvider注解，用于指定生成Uri的authority
 * @ clazz ProviderAuthority
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface ProviderAuthority {
	String authority();
}
