// Stand-in for the Facebook SDK's Graph API response: no Facebook server answers, so it holds nothing.
package com.facebook;

public class GraphResponse {
}
