/*
 * Enumerates five certification kinds; their declaration order fixes ordinal() and values() order.
 */
package mars.nomad.com.blinddate2018.api.model;

public enum CertificationType {
    EDU, JOB, INCOME, REAL_ESTATE, CASH
}
