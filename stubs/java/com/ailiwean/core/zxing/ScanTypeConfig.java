// Stand-in for NBZxing's ScanTypeConfig: which code families the scanner looks for.
package com.ailiwean.core.zxing;

public enum ScanTypeConfig {
    HIGH_FREQUENCY
}
