/*
 * Holds a single mutable ImageHolder reference that stays null until assigned.
 */
package config2;

import image.util.ImageHolder;

public final class ConfigHolder {
    public ImageHolder config = null;
}
