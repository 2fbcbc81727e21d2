package cn.galvilio.component.selectpicture.utils;

/** The quality the in-app gallery hands media on at; the gallery's settings hold one, nothing names a value yet. */
public enum MediaQuality {
}
