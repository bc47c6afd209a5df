/*
 * Callback whose finish ChipsFragment uses to refresh chips and unlock achievements.
 */
package quadalin.hype;

interface LevelUpCallback {
    void finish();
}
