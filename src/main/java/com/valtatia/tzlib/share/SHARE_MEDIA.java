/*
 * Share targets; the share code in this package acts only on WEIXIN and WEIXIN_CIRCLE.
 */
package com.valtatia.tzlib.share;

public enum SHARE_MEDIA {
    QZONE,
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    TENCENT;
}
