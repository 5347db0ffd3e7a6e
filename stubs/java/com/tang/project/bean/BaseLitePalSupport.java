// Stand-in for the com.tang.project library, which is not served: the base of the app's LitePal
// entities.
package com.tang.project.bean;

import org.litepal.crud.LitePalSupport;

public class BaseLitePalSupport extends LitePalSupport {
}
