// Stand-in for the ironSource SDK's placement: the code reads nothing from it.
package com.ironsource.mediationsdk.model;

/**
 * Lacks the reward name and amount that ironSource's placement carries.
 */
public class l {
}
