package unnamed;

/**
 * One service phone or message number of a bank (t_mycard_servicePhone).
 */
public class MyCardServicePhone {
    public long servicePhoneId;
    public long bankId;
    public int serviceType;
    public int carrierType;
    public String phone = "";
    public int contentType;
    public String content = "";

    public long getServicePhoneId() { return servicePhoneId; }

    public void setServicePhoneId(long servicePhoneId) { this.servicePhoneId = servicePhoneId; }

    public long getBankId() { return bankId; }

    public void setBankId(long bankId) { this.bankId = bankId; }

    public int getServiceType() { return serviceType; }

    public void setServiceType(int serviceType) { this.serviceType = serviceType; }

    public int getCarrierType() { return carrierType; }

    public void setCarrierType(int carrierType) { this.carrierType = carrierType; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public int getContentType() { return contentType; }

    public void setContentType(int contentType) { this.contentType = contentType; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }
}
