/*
 * Defines a fixed set of three locale constants, each a language plus a region.
 */
package si.ralrorel.triglavskoda.data.api.model.sso.v2.models;

public enum LanguageEnum {

    SL_SI,

    EN_GB,

    HR_HR
}
