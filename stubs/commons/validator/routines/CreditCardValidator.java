// Stand-in for commons.validator.routines (not served by the registry; Apache commons-validator is served as org.apache.commons.validator.routines): CreditCardValidator, handing on to it.
package commons.validator.routines;

/** Checks card numbers with Apache commons-validator's CreditCardValidator (its default card types). */
public class CreditCardValidator {

    private final org.apache.commons.validator.routines.CreditCardValidator validator =
            new org.apache.commons.validator.routines.CreditCardValidator();

    public boolean isValid(String card) {
        return validator.isValid(card);
    }
}
