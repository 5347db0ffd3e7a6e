// Stand-in for the FH AMap helper library (com.fh.amap), a location device: a converted coordinate,
// which the stand-in never reports.
package com.fh.amap.api.bean;

public class CoordinateModel {
}
