/*
 * Holds who contracts a premium channel and where: the profile id, a name in three parts, an
 * address, a mobile and an email. All fields are final and assigned only by the constructor, and
 * the class has no getters, so its values cannot change after it is built.
 */
package com.pelsarel.app.utils.domain.modelo.premiumChannels.updateChannelStatus.request;

/** Who contracts a premium channel, and where (UpdateChannelStatus). */
public class Contact {

    private final String userProfileId;
    private final String name;
    private final String lastName;
    private final String secondLastName;
    private final String address;
    private final String mobile;
    private final String email;

    public Contact(String userProfileId, String name, String lastName, String secondLastName, String address, String mobile, String email) {
        this.userProfileId = userProfileId;
        this.name = name;
        this.lastName = lastName;
        this.secondLastName = secondLastName;
        this.address = address;
        this.mobile = mobile;
        this.email = email;
    }
}
