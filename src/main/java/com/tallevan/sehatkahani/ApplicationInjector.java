/*
 * One-method contract for injecting a SehatKahaniApplication; HiltApplication.inject() calls it
 * once.
 */
package com.tallevan.sehatkahani;

public interface ApplicationInjector {
    void injectApplication(SehatKahaniApplication sehatKahaniApplication);
}
