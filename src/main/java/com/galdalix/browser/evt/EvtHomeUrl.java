package com.galdalix.browser.evt;

/**
 * A desk switched between the home page and a web page.
 */
public class EvtHomeUrl {
}
