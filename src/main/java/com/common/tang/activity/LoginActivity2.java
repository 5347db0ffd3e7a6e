package com.common.tang.activity;

/**
 * The sign-in screen as the "mine" screen opens it; the same as LoginActivity.
 */
public class LoginActivity2 extends LoginActivity {
}
