/*
 * Declares no methods; CommentAdapter keeps a field of this type.
 */
package com.lanneto.timeline.detail;

public interface CommentListener
{
}
