/*
 * Log levels in declaration order, from Verbose up to Error.
 */
package cn.galvilio.libs.log;

public enum ICAFLogLevel {
    ICAFLogLevelVerbose,
    ICAFLogLevelDebug,
    ICAFLogLevelInfo,
    ICAFLogLevelWarn,
    ICAFLogLevelError
}
