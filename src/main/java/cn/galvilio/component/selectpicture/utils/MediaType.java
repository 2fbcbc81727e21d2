package cn.galvilio.component.selectpicture.utils;

/** What the in-app gallery lists: images, videos, or both. */
public enum MediaType {
    Image,
    Video,
    All
}
