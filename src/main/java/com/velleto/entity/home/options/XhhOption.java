package com.velleto.entity.home.options;

import java.io.Serializable;

/**
 * One play option of a video result.
 */
public class XhhOption implements Serializable {

}
