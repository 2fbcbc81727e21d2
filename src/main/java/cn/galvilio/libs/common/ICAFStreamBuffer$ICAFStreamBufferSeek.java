/*
 * Seek origins for a stream buffer: the beginning, the current position or the end.
 */
package cn.galvilio.libs.common;

public enum  ICAFStreamBuffer$ICAFStreamBufferSeek {
    ICAF_STREAM_BUFFER_SEEK_BEGIN,
    ICAF_STREAM_BUFFER_SEEK_CUR,
    ICAF_STREAM_BUFFER_SEEK_END,
}
