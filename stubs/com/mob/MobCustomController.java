// Stand-in for the MobTech MobSDK privacy controller base class.
package com.mob;

public abstract class MobCustomController {
}
