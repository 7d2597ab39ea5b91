/*
 * Marker interface with no methods, implemented by ActivityDownloadCallback.
 */
package com.lanneto.download;

interface DownloadCallback {
}
