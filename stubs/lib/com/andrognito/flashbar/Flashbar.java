// Stand-in for the Flashbar library (not served by a registry): the type only, as the app
// names it in a field and calls nothing on it.
package com.andrognito.flashbar;

public class Flashbar {
}
