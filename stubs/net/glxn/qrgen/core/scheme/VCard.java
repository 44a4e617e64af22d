// Stands in for QRGen 2.x's net.glxn.qrgen.core.scheme.VCard, which no registry here serves (the
// served qrgen core 2.0 has no scheme package). A small replacement with the setters the app calls;
// toString() gives the vCard text, null fields left out.
package net.glxn.qrgen.core.scheme;

public class VCard {
    private final String name;
    private String company;
    private String phoneNumber;
    private String email;
    private String address;
    private String website;

    public VCard(String name) {
        this.name = name;
    }

    public VCard setCompany(String company) {
        this.company = company;
        return this;
    }

    public VCard setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public VCard setEmail(String email) {
        this.email = email;
        return this;
    }

    public VCard setAddress(String address) {
        this.address = address;
        return this;
    }

    public VCard setWebsite(String website) {
        this.website = website;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("BEGIN:VCARD\nVERSION:3.0\n");
        line(text, "N:", name);
        line(text, "ORG:", company);
        line(text, "TEL:", phoneNumber);
        line(text, "EMAIL:", email);
        line(text, "ADR:", address);
        line(text, "URL:", website);
        return text.append("END:VCARD").toString();
    }

    private static void line(StringBuilder text, String key, String value) {
        if (value != null) {
            text.append(key).append(value).append('\n');
        }
    }
}
