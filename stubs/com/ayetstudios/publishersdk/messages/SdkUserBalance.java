// Stand-in for the ayeT-Studios SDK's SdkUserBalance.
package com.ayetstudios.publishersdk.messages;

public class SdkUserBalance {
}
