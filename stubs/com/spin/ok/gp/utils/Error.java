// Stand-in for the OkSpin SDK's Error.
package com.spin.ok.gp.utils;

public class Error {
}
