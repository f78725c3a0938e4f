// Stand-in for the AdColony SDK's reward: the code reads nothing from it.
package com.adcolony.sdk;

public class k {
}
