package com.pelterel.jolopay.utils;

import com.pelterel.account.util.ResourceUtil;

/** The pay screens' name for ResourceUtil's look-ups. */
public class AndroidUtils extends ResourceUtil {
}
