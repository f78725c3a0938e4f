// Stand-in for the AdColony SDK's zone, handed to onRequestNotFilled: the code reads nothing from it.
package com.adcolony.sdk;

public class n {
}
