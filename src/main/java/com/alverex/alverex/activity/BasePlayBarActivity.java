/*
 * Empty subclass of BaseActivity that the song list activities extend.
 */
package com.alverex.alverex.activity;

public class BasePlayBarActivity extends BaseActivity  {
}
