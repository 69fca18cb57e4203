<html><body>Resin says: <%= "Hello from " + application.getServerInfo() %></body></html>
