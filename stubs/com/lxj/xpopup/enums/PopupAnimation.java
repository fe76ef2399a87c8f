// Stand-in for XPopup's PopupAnimation: the popup's show/dismiss animation (this stand-in animates nothing).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
}
